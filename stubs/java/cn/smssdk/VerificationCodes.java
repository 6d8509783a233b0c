// Stand-in rule for the SMS codes Mob's service would send (not served by any registry here): one 4-digit code
// per phone number, used by SMSSDK here and by the backend replacement in stubs/server, so both accept it.
package cn.smssdk;

import java.util.Locale;

public final class VerificationCodes {
    private VerificationCodes() {
    }

    public static String codeFor(String phone) {
        int hash = phone.replaceAll("\\D", "").hashCode();
        return String.format(Locale.ROOT, "%04d", Math.floorMod(hash, 10000));
    }
}
