// Stand-in for Agora RTC SDK v4 (io.agora.rtc:full-sdk 4.x; native, cannot load here) ChannelMediaOptions: what a channel
// member publishes and subscribes to.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Boolean autoSubscribeAudio;
    public Boolean autoSubscribeVideo;
    public Boolean publishCustomVideoTrack;
    public Integer customVideoTrackId;
}
