/*
 * In-process publish/subscribe bus: post pushes any object into one shared subject, and
 * observeEvents filters that stream by class.
 */
package com.brarafen.whatson.eventbus

import io.reactivex.Observable

import io.reactivex.subjects.PublishSubject

class EventBus {

    /**
     * A PublishSubject keeps no history, so subscribers see only events posted after they
     * subscribe.
     */
    private val subject = PublishSubject.create<Any>()

    fun <E : Any> post(event: E) {
        subject.onNext(event)
    }

    fun <E : Any> observeEvents(eventClass: Class<E>): Observable<E> = subject.ofType(eventClass)
}
