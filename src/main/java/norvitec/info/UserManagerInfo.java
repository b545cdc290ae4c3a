package norvitec.info;

/**
 * One manager role of a room user, by level (for example 220 customer service, 240 super admin).
 */
public class UserManagerInfo {
    private int miLevel;

    public UserManagerInfo(int miLevel) {
        this.miLevel = miLevel;
    }

    public int getMiLevel() {
        return miLevel;
    }
}
