/*
 * Serializable base for SLF4J loggers that carry only a name, leaving every level method to
 * subclasses. getName returns the protected name field, which subclasses set. On deserialization,
 * readResolve replaces the read object with whatever LoggerFactory returns for that name. As a
 * result, a deserialized logger takes its behaviour from the factory's current setup rather than
 * from the stored fields. The abstract methods restate the Logger interface level by level: trace,
 * debug, info, warn and error, each with and without a Marker.
 */
package org.slf4j.helpers;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

abstract class NamedLoggerBase implements Logger, Serializable {

  /**
   * Fixed so that serialized loggers stay readable while the class's serial form is unchanged.
   */
  private static final long serialVersionUID = 7535258609338176893L;

  /**
   * The only state readResolve uses; a subclass must set it before the instance is serialized.
   */
  protected String name;

  /**
   * Return the name of this <code>Logger</code> instance.
   * 
   * @return name of this logger instance
   */
  public String getName() {
    return name;
  }

  /**
   * Replace this instance by a known Logger instance having the same name.
   * 
   * @return logger
   */
  protected Object readResolve() throws ObjectStreamException {
    // Java serialization calls this after reading, and the returned object takes the place of the
    // deserialized one, so every other field read from the stream is discarded.
    return LoggerFactory.getLogger(getName());
  }

  /**
   * Each level repeats one pattern: an enabled check, then a plain message, a format with one
   * argument, two arguments or varargs, and a message with a Throwable.
   */
  public abstract boolean isTraceEnabled();

  public abstract void trace(String msg);

  public abstract void trace(String format, Object param1);

  public abstract void trace(String format, Object param1, Object param2);

  /**
   * The varargs form covers formats with more than two placeholders.
   */
  public abstract void trace(String format, Object... argArray);

  public abstract void trace(String msg, Throwable t);

  /**
   * The Marker forms mirror the plain ones; a Marker-aware check can answer differently from the
   * plain check.
   */
  public abstract boolean isTraceEnabled(Marker marker);

  public abstract void trace(Marker marker, String msg);

  public abstract void trace(Marker marker, String format, Object param1);

  public abstract void trace(Marker marker, String format, Object param1, Object param2);

  public abstract void trace(Marker marker, String format, Object... argArray);

  public abstract void trace(Marker marker, String msg, Throwable t);

  /**
   * Debug level, same shape as trace.
   */
  public abstract boolean isDebugEnabled();

  public abstract void debug(String msg);

  public abstract void debug(String format, Object param1);

  public abstract void debug(String format, Object param1, Object param2);

  public abstract void debug(String format, Object... argArray);

  public abstract void debug(String msg, Throwable t);

  public abstract boolean isDebugEnabled(Marker marker);

  public abstract void debug(Marker marker, String msg);

  public abstract void debug(Marker marker, String format, Object param1);

  public abstract void debug(Marker marker, String format, Object param1, Object param2);

  public abstract void debug(Marker marker, String format, Object... argArray);

  public abstract void debug(Marker marker, String msg, Throwable t);

  /**
   * Info level, same shape as trace.
   */
  public abstract boolean isInfoEnabled();

  public abstract void info(String msg);

  public abstract void info(String format, Object arg);

  public abstract void info(String format, Object arg1, Object arg2);

  public abstract void info(String format, Object... argArray);

  public abstract void info(String msg, Throwable t);

  public abstract boolean isInfoEnabled(Marker marker);

  public abstract void info(Marker marker, String msg);

  public abstract void info(Marker marker, String format, Object arg);

  public abstract void info(Marker marker, String format, Object arg1, Object arg2);

  public abstract void info(Marker marker, String format, Object... argArray);

  public abstract void info(Marker marker, String msg, Throwable t);

  /**
   * Warn level, same shape as trace.
   */
  public abstract boolean isWarnEnabled();

  public abstract void warn(String msg);

  public abstract void warn(String format, Object arg);

  public abstract void warn(String format, Object arg1, Object arg2);

  public abstract void warn(String format, Object... argArray);

  public abstract void warn(String msg, Throwable t);

  public abstract boolean isWarnEnabled(Marker marker);

  public abstract void warn(Marker marker, String msg);

  public abstract void warn(Marker marker, String format, Object arg);

  public abstract void warn(Marker marker, String format, Object arg1, Object arg2);

  public abstract void warn(Marker marker, String format, Object... argArray);

  public abstract void warn(Marker marker, String msg, Throwable t);

  /**
   * Error level, same shape as trace.
   */
  public abstract boolean isErrorEnabled();

  public abstract void error(String msg);

  public abstract void error(String format, Object arg);

  public abstract void error(String format, Object arg1, Object arg2);

  public abstract void error(String format, Object... argArray);

  public abstract void error(String msg, Throwable t);

  public abstract boolean isErrorEnabled(Marker marker);

  public abstract void error(Marker marker, String msg);

  public abstract void error(Marker marker, String format, Object arg);

  public abstract void error(Marker marker, String format, Object arg1, Object arg2);

  public abstract void error(Marker marker, String format, Object... argArray);

  public abstract void error(Marker marker, String msg, Throwable t);
}
