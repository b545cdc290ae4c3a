package com.android.grafika.gles;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * The file-name filter matches whole names against a pattern (RegexFilter).
 */
public class MiscUtils {

    static class RegexFilter implements FilenameFilter {
      Pattern pattern;

      @Override
      public boolean accept(File dir, String name)
      {
        // matches() needs the whole name to fit the pattern, not just a substring.
        return pattern.matcher(name).matches();
      }
    }
}
