/*
 * Posts daily-style reminder notifications from a broadcast alarm and schedules the next alarm in
 * a chain. onReceive initialises GlobalStorage and calls showAlert with -1, which reloads the
 * sound and reminder switches, picks a random message, builds and posts the notification, then
 * calls resetAlarm with the alert tag from the intent. resetAlarm schedules "1st", then "2nd",
 * then "3rd" alarms; a "3rd" alarm schedules another "3rd". Every alarm uses the same request
 * code, so each new one replaces the previous, and cancelAlarms removes whichever is pending.
 */
package com.garlevel.adssdk;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.garlevel.carracingdriftdeathrace.R;
import com.garlevel.util.GlobalStorage;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Random;

public class RemindersAlerts extends BroadcastReceiver {
    /**
     * One fixed id, so each reminder replaces the previous notification instead of stacking.
     */
    private static final int MY_NOTIFICATION_ID = 0;
    /**
     * Static and overwritten in both branches of showAlert before it is used, so this initial text
     * is never posted.
     */
    private static String MESSAGE = "Enemies are approaching! Your bunker needs you.";
    /**
     * Extra key carrying the alert tag "1st", "2nd" or "3rd" from resetAlarm to the next
     * showAlert.
     */
    private static final String EXTRA_DATA_ID = "reminderdata";
    private static final String CHANNEL_ID = "reminders";
    /**
     * Time of the last resetAlarm call in this process, used only for the elapsed-time log; it
     * starts at 0 in a new process.
     */
    private static long timeHold;
    public RemindersAlerts() {
        super();
    }


    public void reteriveSoundSettings() {
        try {
            // Each setting changes its flag only for "true" or "false" in any case; a missing or
            // other value leaves the current static value in place.
            String snd1st = (String) GlobalStorage.getInstance().getValue("snd1st");
            if (snd1st != null && snd1st.equalsIgnoreCase("true")) {
                AdsConstants.PLAY_SOUND_ON_1ST_ALERT = true;
            } else if (snd1st != null && snd1st.equalsIgnoreCase("false")) {
                AdsConstants.PLAY_SOUND_ON_1ST_ALERT = false;
            }

            String sndxst = (String) GlobalStorage.getInstance().getValue("sndxst");
            if (sndxst != null && sndxst.equalsIgnoreCase("true")) {
                AdsConstants.PLAY_SOUND_ON_XST_ALERT = true;
            } else if (sndxst != null && sndxst.equalsIgnoreCase("false")) {
                AdsConstants.PLAY_SOUND_ON_XST_ALERT = false;
            }
            // Turning ALARMON off makes showAlert return before resetAlarm, which ends the alarm
            // chain.
            String alarmOn = (String) GlobalStorage.getInstance().getValue("ALARMON");
            if (alarmOn != null && alarmOn.equalsIgnoreCase("true")) {
                AppOnAds.showReminders = true;
            } else if (alarmOn != null && alarmOn.equalsIgnoreCase("false")) {
                AppOnAds.showReminders = false;
            }
        } catch (Exception e) {

        }

    }

    public static Random random = new Random();

    public static int getRandomNumber(int min, int max) {

        // Reseeding from the clock means calls within the same millisecond return the same number.
        random.setSeed(System.currentTimeMillis());
        // Maps the value into min..max inclusive; the outer abs covers Math.abs(Integer.MIN_VALUE)
        // staying negative. Example: min 0, max 4 and nextInt 17 give 17 % 5 = 2.
        int randPos = min + Math.abs(Math.abs(random.nextInt()) % (max - min + 1));
        return randPos <= max ? randPos : max;

    }

    public void showAlert(Context context, Intent intent, int dayNumber) {
        try {
            reteriveSoundSettings();

            if (!AppOnAds.showReminders) {
                return;
            }
            Log.v("Timer", "show alert: " + dayNumber);

            // -1 selects a plain message; any other day number selects a reward message with its
            // reward filled in.
            if (dayNumber == -1) {
                MESSAGE = AdsConstants.NON_REWARD_BASED_ALERTS_TEXT[getRandomNumber(0, AdsConstants.NON_REWARD_BASED_ALERTS_TEXT.length - 1)];
  
            } else {
                // Days above 6 are capped at 6, then shifted to a 0-based index, so day 9 uses
                // DAILY_XP_REWARDS[5] and day 1 uses [0]; day 0 would give index -1, throw, and be
                // swallowed by the catch, so nothing is posted.
                dayNumber = dayNumber > 6 ? 6 : dayNumber;
                dayNumber -= 1;

                MESSAGE = AdsConstants.REWARD_BASED_ALERTS_TEXT[getRandomNumber(0, AdsConstants.REWARD_BASED_ALERTS_TEXT.length - 1)];

                // replaceAll treats "xx" as a regular expression and the reward text as a
                // replacement string, and swaps every "xx" in the message.
                MESSAGE = MESSAGE.replaceAll("xx", AdsConstants.DAILY_XP_REWARDS[dayNumber]);

            }
            String data = null;
            // The tag is null when the alarm intent carries no extras.
            if (intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                data = bundle.getString(EXTRA_DATA_ID);
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Tapping the notification opens the app's launcher activity in a new task.
            Intent alarmNotificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            alarmNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, alarmNotificationIntent, PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from Android O; creating one with an existing id does not
                // add a second channel.
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);

            mBuilder.setContentText(MESSAGE);

            mBuilder.setSmallIcon(R.drawable.icon);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(MESSAGE));
            // Cancel the notification after its selected
            mBuilder.setContentTitle(context.getResources().getText(R.string.app_name));
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(pendingIntent);

            Notification notification = mBuilder.build();

            Log.v("Timer", "data :" + data);
            Log.v("Timer", "AdsConstants.PLAY_SOUND_ON_1ST_ALERT: " + AdsConstants.PLAY_SOUND_ON_1ST_ALERT);
            Log.v("Timer", "AdsConstants.PLAY_SOUND_ON_XST_ALERT: " + AdsConstants.PLAY_SOUND_ON_XST_ALERT);
            // No sound between 23:00 and 10:59 local time; the notification is still posted
            // silently.
            if (!isNight()) {
                if (data != null) {
                    // "2nd" and "3rd" follow the later-alert sound switch, "1st" the first-alert
                    // switch, and any other tag gets no sound.
                    if (data.equalsIgnoreCase("3rd")) {
                        {
                            if (AdsConstants.PLAY_SOUND_ON_XST_ALERT) {
                                notification.defaults |= Notification.DEFAULT_SOUND;
                            }
                        }

                    } else if (data.equalsIgnoreCase("2nd")) {

                        if (AdsConstants.PLAY_SOUND_ON_XST_ALERT) {
                            notification.defaults |= Notification.DEFAULT_SOUND;
                        }

                    } else if (data.equalsIgnoreCase("1st")) {
                        if (AdsConstants.PLAY_SOUND_ON_1ST_ALERT) {
                            notification.defaults |= Notification.DEFAULT_SOUND;
                        }
                    }

                } else {

                    // Without a tag, sound plays only when both switches are on.
                    if (AdsConstants.PLAY_SOUND_ON_1ST_ALERT && AdsConstants.PLAY_SOUND_ON_XST_ALERT) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                    }

                }
            }

            nm.notify(MY_NOTIFICATION_ID, notification);

            // Schedules the next alarm from this one's tag, so the chain keeps going only through
            // this call.
            resetAlarm(false, context, data);
        } catch (Exception e) {

        }

    }

    private boolean isNight() {

        try {
            SimpleDateFormat sdfHour = new SimpleDateFormat("HH");

            // Parses the 24-hour hour, e.g. "10" at 10:30 counts as night, while "11" at 11:05
            // does not.
            float f = Float.parseFloat(sdfHour.format(new Date(
                    System.currentTimeMillis())));
            /**
             * night 11 pm - 10 am
             */
            if (f >= 23|| f <= 10) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }
/****
 * When meesag alarm received 
 */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Initialised before showAlert, whose settings lookup reads from GlobalStorage.
        GlobalStorage.getInstance().init(context, false);

        Log.v("Timer", "do not consider day");
        // Alarms always pass -1, so posted alarms use the plain message list.
        showAlert(context, intent, -1); //not reward based
    }

 

    public static void cancelAlarms(Context context) {
        try {
            AlarmManager mAlarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);

            // Extras are ignored when PendingIntents are matched, so this bare intent with request
            // code 0 matches whichever tagged alarm is pending.
            Intent intent = new Intent(context, RemindersAlerts.class);
            PendingIntent sender = PendingIntent
                    .getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            mAlarmManager.cancel(sender);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * set new alarm
     *
     */
    public static void resetAlarm(boolean rewardBased, Context context, String alertNo) {
        try {

            Log.v("Timer", "alert set: ");

            // Both branches reset timeHold; only the non-reward branch logs the gap since the
            // previous call.
            if (rewardBased) {

                {
                    timeHold = System.currentTimeMillis();

                }


            } else {
                {
                    Log.v("Timer", "Alarm: " + (System.currentTimeMillis() - timeHold) + " data: " + alertNo);
                    timeHold = System.currentTimeMillis();
                }

            }


            AlarmManager mAlarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, RemindersAlerts.class);

            // Chooses the next tag: "2nd" or "3rd" schedules "3rd", while "1st" or any other
            // non-null tag schedules "2nd".
            if (!rewardBased && alertNo != null) {
                /**
                 * 2nd or 3rd alert schedules the 3rd one, anything else the 2nd
                 */
                boolean skipDay;
                if (alertNo != null && alertNo.equals("1st")) {
                    skipDay = false;
                } else if (alertNo != null && (alertNo.equals("2nd") || alertNo.equals("3rd"))) {
                    skipDay = true;
                } else {
                    skipDay = false;
                }
                if (!skipDay) {
                    intent.putExtra(EXTRA_DATA_ID, "2nd");
                    // FLAG_UPDATE_CURRENT puts the new tag into the shared PendingIntent, and
                    // setting an alarm with it replaces any pending one.
                    PendingIntent sender = PendingIntent.getBroadcast(context,
                            0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    mAlarmManager.set(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis()
                                    + AdsConstants.SECOND_ALARM_TIME_DIFFRENCE,
                            sender);
                } else {
                    if (alertNo != null) {
//3rd alarm
                        intent.putExtra(EXTRA_DATA_ID, "3rd");
                        PendingIntent sender = PendingIntent.getBroadcast(
                                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        mAlarmManager.set(AlarmManager.RTC_WAKEUP,
                                System.currentTimeMillis()
                                        + AdsConstants.THIRD_ALARM_TIME_DIFFRENCE,
                                sender);
                    }
                }
            } else {
                // Reward-based calls, and any call without a tag, start a new chain at "1st".
                intent.putExtra(EXTRA_DATA_ID, "1st");
                PendingIntent sender;
                //1st alarm
                sender = PendingIntent.getBroadcast(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                // Both branches set the same 87000000 ms delay from now.
                if (rewardBased) {
                    mAlarmManager.set(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis()
                                    + 87000000L, sender);

                } else {
                    mAlarmManager.set(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + 87000000L,
                            sender);

                }
            }

        } catch (Exception e) {

        }
    }
}
