package com.online.rapworld;

/**
 * Binding variable ids, as listed by DataBinderMapperImpl.BrIds.
 */
public class BR {
  /**
   * These ids are matched in setVariable and notifyPropertyChanged, so renumbering one breaks
   * every binding that uses it.
   */
  public static final int _all = 0;

  public static final int viewmodel = 1;

  public static final int prizeRecord = 2;

  public static final int click = 3;
}
