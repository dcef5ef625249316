/*
 * Defines the receiver for device events that the activity forwards by integer id.
 */
package com.ralnetix.IAPTest_37;

public interface IDeviceNotificationSubscriber {
    public void OnNotification(int id);
}
