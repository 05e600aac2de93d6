package com.dravovex.connect.troubleshoot

/** Routes the troubleshooting guide's outside links; the guide opens them through ConnectTheme. */
class IntentRouter
