package sensetime.senseme.com.effects.utils;

/**
 * Holds the beauty license key fetched by LicenseManager; STLicenseUtils checks against it.
 */
public class ShangLicence {
    private static String license;

    public static void setLicense(String license) {
        ShangLicence.license = license;
    }

    public static String getLicense() {
        return license;
    }
}
