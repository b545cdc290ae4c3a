/*
 * Empty interface with no members, so implementers take on no obligations.
 */
package com.ws.chatting.base

interface IViewModel {
}
