package com.netease.nim.uikit.support.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry point that forwards to {@link Glide} and hands out
 * {@link GlideRequests} instead of the default request managers.
 *
 * @see Glide
 * @see GlideBuilder
 */
public final class GlideApp {
  /**
   * Holds only static forwarders, so it is never instantiated.
   */
  private GlideApp() { }

  /**
   * Manually replace the {@link Glide Glide}
   * singleton with the given {@code glide} instance.
   *
   * @param glide A {@link Glide} object

   * @see #tearDown()
   */
  @Deprecated
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void init(Glide glide) {
    // Swaps the process-wide Glide singleton; every later GlideApp.with call uses the instance
    // passed in.
    Glide.init(glide);
  }

  /**
   * Clears the singleton {@link Glide} instance.
   *
   * @see #init(Glide)
   */
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    // After this the next get or with call builds a fresh Glide singleton.
    Glide.tearDown();
  }

  /**
   * @see Glide#get(Context)
   */
  @NonNull
  public static Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  /**
   * @see Glide#getPhotoCacheDir(Context)
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * @see Glide#getPhotoCacheDir(Context, String)
   */
  @Nullable
  public static File getPhotoCacheDir(
      @NonNull Context context,
      @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /**
   * Initializes the {@link Glide} singleton with the given builder.
   *
   * @see #init(Glide)
   *
   * @param context Any {@link Context}.
   * @param builder The {@link GlideBuilder} to initialize with.
   */
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void init(
      @NonNull Context context,
      @NonNull GlideBuilder builder) {
    // Must run before the first Glide.get or with call; once the singleton exists the builder
    // cannot take effect.
    Glide.init(context, builder);
  }

  /**
   * @see Glide#with(Context)
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The cast holds only if the Glide setup makes its request manager factory produce
    // GlideRequests; otherwise it throws ClassCastException here.
    return (GlideRequests) Glide.with(context);
  }

  /**
   * @see Glide#with(Activity)
   */
  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * @see Glide#with(FragmentActivity)
   */
  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * @see Glide#with(Fragment)
   */
  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * @see Glide#with(android.app.Fragment)
   */
  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull android.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * @see Glide#with(View)
   */
  @NonNull
  public static GlideRequests with(@NonNull View view) {
    // Ties the request to the lifecycle of the view's host Fragment or Activity, so requests stop
    // when that host is destroyed.
    return (GlideRequests) Glide.with(view);
  }
}
