/*
 * Marker type for observers of LiveNotifyMessage values.
 */
package com.ixvitia.business.livedatabus

import androidx.lifecycle.Observer
import livebus.LiveNotifyMessage

interface LiveNotifyObserver : Observer<LiveNotifyMessage>
