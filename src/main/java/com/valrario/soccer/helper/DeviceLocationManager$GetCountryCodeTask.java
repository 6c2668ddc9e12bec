package com.valrario.soccer.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.PrefsManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class DeviceLocationManager$GetCountryCodeTask extends AsyncTask<Location, Void, String>
{
  private Context appContext;
  
  public DeviceLocationManager$GetCountryCodeTask(Context context)
  {
    // Only the application context is kept, so an Activity is not held for the task's lifetime.
    // The casts to BaseApplication below rely on this.
    this.appContext = context.getApplicationContext();
  }
  
  @Override
  protected String doInBackground(Location... locations)
  {
    String countryCode;
    // Geocoder.isPresent exists only from API 9, so the version check must come first.
    if ((Build.VERSION.SDK_INT < 9) || (!Geocoder.isPresent()))
    {
      countryCode = null;
      return countryCode;
    }
    // Only the first argument is read. execute needs at least one argument, which may be null.
    Location location = locations[0];
    if (location == null) {
      return null;
    }
    Geocoder geocoder = new Geocoder(this.appContext, Locale.getDefault());
    List addresses = null;
    try
    {
      addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
    }
    catch (IOException e)
    {
      // The failure is reported as non-fatal. addresses stays null, so the task returns null.
      Tracker tracker = ((BaseApplication)this.appContext).getTracker();
      ExceptionBuilder builder = new ExceptionBuilder();
      String threadName = Thread.currentThread().getName();
      StandardExceptionParser parser = new StandardExceptionParser(this.appContext, null);
      String description = parser.getDescription(threadName, e);
      ExceptionBuilder describedBuilder = builder.setDescription(description);
      tracker.send(describedBuilder.setFatal(false).build());
      e.printStackTrace();
    }
    catch (IllegalArgumentException e)
    {
      String tag = "Location";
      StringBuilder messageBuilder = new StringBuilder().append("Illegal arguments ").append(Double.toString(location.getLatitude())).append(" , ").append(Double.toString(location.getLongitude())).append(" passed to address service");
      String message = messageBuilder.toString();
      Log.e(tag, message);
      Tracker tracker = ((BaseApplication)this.appContext).getTracker();
      ExceptionBuilder builder = new ExceptionBuilder();
      String threadName = Thread.currentThread().getName();
      StandardExceptionParser parser = new StandardExceptionParser(this.appContext, null);
      String description = parser.getDescription(threadName, e);
      ExceptionBuilder describedBuilder = builder.setDescription(description);
      tracker.send(describedBuilder.setFatal(false).build());
      e.printStackTrace();
    }
    if ((addresses == null) || (addresses.size() <= 0)) {
      countryCode = null;
    } else {
      // The address may still carry no country code, which gives null.
      countryCode = ((Address)addresses.get(0)).getCountryCode();
    }
    return countryCode;
  }
  
  @Override
  @SuppressLint({"NewApi"})
  protected void onPostExecute(String countryCode)
  {
    super.onPostExecute(countryCode);
    // fall back to the SIM country only when nothing was stored before
    if ((TextUtils.isEmpty(countryCode)) && (TextUtils.isEmpty(PrefsManager.getLastKnownLocation(this.appContext)))) {
      countryCode = DeviceLocationManager.getSimCountryCode(this.appContext);
    }
    DeviceLocationManager.storeCountryCode(this.appContext, countryCode);
  }
}
