// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java, not served; native) IMediaPlayer: the
// player type that render views bind to and prepared listeners are told about.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
