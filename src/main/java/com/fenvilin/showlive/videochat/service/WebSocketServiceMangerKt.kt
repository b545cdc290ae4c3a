package com.fenvilin.showlive.videochat.service
