package com.ixvitia.business.livedatabus

import androidx.lifecycle.Observer
import message.LiveNotifyMessage

interface LiveNotifyObserver : Observer<LiveNotifyMessage>
