package com.quaravex.prinevex.utils

import unnamed.StatisticObserver

// Uses the interface's default callbacks.
private class AppUtilStatisticObserver1 : StatisticObserver {
}
