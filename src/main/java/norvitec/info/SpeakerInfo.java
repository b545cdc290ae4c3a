package norvitec.info;

/**
 * The user speaking on a mic, and whether that user pushes a stream or only listens in.
 */
public class SpeakerInfo {
    private long mi64UserID;
    private boolean mbPush;

    public SpeakerInfo(long mi64UserID, boolean mbPush) {
        this.mi64UserID = mi64UserID;
        this.mbPush = mbPush;
    }

    public boolean isPush() {
        return mbPush;
    }
}
