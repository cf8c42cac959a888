package com.brarafen.whatson.eventbus

import e.b.i_2

import e.b.i.a_2

class EventBus {

    /**
     * One subject carries events of every type; post and observeEvents both use it.
     */
    private val subject = a_2.f<Any>()

    fun <E : Any> post(event: E) {
        subject.a(event)
    }

    fun <E : Any> observeEvents(eventClass: Class<E>): i_2<E> = subject.b(eventClass)
}
