package sensetime.senseme.com.effects;

public final class BuildConfig {
}
