package norvitec.info;

/**
 * The video settings of a mic slot, as carried in MicInfo.
 */
public class VideoConfigInfo {
}
