/*
 * View model for notifications that holds no state and adds nothing.
 */
package com.evbevan.kyzd.ui.notifications;

import androidx.lifecycle.ViewModel;

public class NotificationsViewModel extends ViewModel {
}
