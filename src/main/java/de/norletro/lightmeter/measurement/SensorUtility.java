/*
 * Checks whether the device has a default sensor of a given type. It logs at debug level, with tag
 * SensorUtility, the sensor's name or the reason none was found.
 */
package de.norletro.lightmeter.measurement;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;

public class SensorUtility {

    /**
     * sensorType is a Sensor.TYPE_ constant; returns false both when no SensorManager is obtained
     * and when no default sensor of that type exists.
     */
    public static boolean isSensorAvailable(Context context, int sensorType) {
        boolean sensorAvailable = false;
        String logMessage;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(sensorType);
            if (sensor != null) {
                sensorAvailable = true;
                logMessage = "Sensor was found name=" + sensor.getName();
            } else {
                logMessage = "could not get sensor: sensor was null";
            }
        } else {
            logMessage = "could not get sensorManager: sensor manager is null";
        }
        Log.d("SensorUtility", logMessage);
        return sensorAvailable;
    }
}
