package com.brarafen.whatson.bus.event

/**
 * Posted when the server answers 401; it declares no members and holds no state.
 */
class UnauthorizedEvent
