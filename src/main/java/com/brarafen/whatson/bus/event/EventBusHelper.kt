package com.brarafen.whatson.bus.event

/**
 * Declares no members and holds no state.
 */
class EventBusHelper
