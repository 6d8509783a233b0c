/*
 * Reads a SQL dump file from the command line, splits it into statements on ';', and counts the
 * statements whose last comma-separated value parses as an integer above 30. The whole file is
 * buffered and decoded with the platform default charset before any statement is parsed. Any
 * statement that fails to parse is silently skipped.
 */
package com.lanvavel.tianjinaccessibility.baidu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TestMain {
    public static void main(String[] args) {

        //step1:定义文件
        File file = new File("C:\\Users\\admin\\Desktop\\V_PARKING_RECORD_HPDC.sql");
        // Bytes are gathered whole and decoded once, so a character split across reads stays intact.
        ByteArrayOutputStream sql = new ByteArrayOutputStream();
        if (file.isFile() && file.exists()) {
            System.out.println("以字节为单位读取文件内容，一次读多个字节：");
            //next:定义一次读取的字节数
            byte[] tempbytes = new byte[1024];
            int byteread = 0;
            //step2:创建流对象
            InputStream in = null;
            try {
                in = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            showAvailableBytes(in);
            //step3:读取数据
            while (true) {
                try {
                    // read returns -1 only at end of stream. An IOException is printed and the
                    // loop carries on.
                    if ((byteread = in.read(tempbytes)) == -1) {
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //读取到的数据在tempbytes 数组中。 byteread为数据的字节数
                sql.write(tempbytes, 0, byteread);
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


            String text = sql.toString();
            String[] statements = text.split(";");

            List<String> list = new ArrayList<>();
            for (String statement : statements) {

                try {
                    String[] columns = statement.split(",");
                    // Strips two characters from each end of the last column before parsing. A
                    // last column of " '45')" leaves 45, which passes the test below.
                    int lastValue = Integer.parseInt(("\n" + columns[columns.length - 1].substring(2, columns[columns.length - 1].length() - 2)).trim());

                    if (lastValue > 30) {
                        // Puts back the ';' that split removed, so each kept entry is a full
                        // statement.
                        list.add(statement + ";");
                    }
                } catch (Exception ignored) {

                }

            }
            System.out.print("size:" + list.size());
        } else {
            System.out.print("找不到指定的文件，请确认文件路径是否正确");
        }
        // Runs whether or not the file was found.
        System.out.print("test" + file.getPath() + file.exists());
    }

    private static void showAvailableBytes(InputStream in) {
        try {
            System.out.print("当前字节输入流中的字节数为 {} " + in.available());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
