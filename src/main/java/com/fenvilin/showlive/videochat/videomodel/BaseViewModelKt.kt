package com.fenvilin.showlive.videochat.videomodel
