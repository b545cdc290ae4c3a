package com.brirovio.sina.libcommon.event;

/**
 * Whatever a constructor does not take stays false or 0. A reader cannot tell an unset limit from
 * a real 0.
 */
public class OpenLimitEvent {

	private boolean forced;
	private boolean locked;
	private int limit;

	private int count;
	private int maxCount;
	private int interval;
	private int duration;

	private boolean enabled;

	private boolean open;
	private boolean close;
	private boolean tip;
	/** 1 a ticket room, 2 a limited room. */
	private int roomType;

	public boolean isOpen() {
		return open;
	}

	public boolean isClose() {
		return close;
	}

	public boolean isTip() {
		return tip;
	}

	public int getRoomType() {
		return roomType;
	}

	public int getLimit() {
		return limit;
	}

	public int getCount() {
		return count;
	}

	public int getInterval() {
		return interval;
	}

	public int getDuration() {
		return duration;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public boolean isForced() {
		return forced;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Only enabled is set; every other getter returns false or 0.
	 */
	public OpenLimitEvent(boolean enabled) {
		this.enabled = enabled;
	}
	public OpenLimitEvent(boolean enabled, boolean forced, int limit, boolean locked) {
		super();
		this.enabled = enabled;
		this.forced = forced;
		this.locked = locked;
		this.limit = limit;
	}
	
	public OpenLimitEvent(boolean enabled, boolean forced, int limit, boolean locked, int count, int maxCount, int interval, int duration) {
		super();
		this.enabled = enabled;
		this.forced = forced;
		this.locked = locked;
		this.limit = limit;
		this.count = count;
		this.maxCount = maxCount;
		this.interval = interval;
		this.duration = duration;
	}
	
	
	/**
	 * Everything is left false or 0, including enabled.
	 */
	public OpenLimitEvent() {
		super();
	}

}
