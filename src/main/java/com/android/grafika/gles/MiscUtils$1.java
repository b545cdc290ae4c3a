package com.android.grafika.gles;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

class MiscUtils$1 implements FilenameFilter {
  Pattern pattern;
  
  @Override
  public boolean accept(File dir, String name)
  {
    // matches() needs the whole name to fit the pattern, not just a substring.
    return pattern.matcher(name).matches();
  }
}
