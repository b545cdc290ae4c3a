package com.zalveren.miaolive.ui.im.interfaces

/**
 * Declares no members, so implementing it adds no obligations.
 */
interface IMessageAdapter {
}
