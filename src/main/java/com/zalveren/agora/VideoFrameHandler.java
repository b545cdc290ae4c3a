/*
 * Declares no members, so implementing it adds no obligations.
 */
package com.zalveren.agora;

public interface VideoFrameHandler {
}
