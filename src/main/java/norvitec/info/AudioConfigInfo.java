package norvitec.info;

/**
 * The audio settings of a mic slot, as carried in MicInfo.
 */
public class AudioConfigInfo {
}
