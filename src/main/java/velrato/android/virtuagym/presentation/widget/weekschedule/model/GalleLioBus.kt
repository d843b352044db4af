/*
 * An injectable RxBus for the week diary widget; the shared instance and the empty-state tap
 * subject sit in the companion as static fields, so every GalleLioBus, however it was built, sees
 * the same tap subject.
 */
package velrato.android.virtuagym.presentation.widget.weekschedule.model

import rx.subjects.PublishSubject

import velrato.android.common.data.RxBus

import javax.inject.Inject

/**
 * Events of the week diary widget for the screen that hosts it.
 */
class GalleLioBus @Inject constructor() : RxBus() {

    companion object {
        /** The app's one bus of the week diary widget. */
        @JvmField
        val instance = GalleLioBus()

        /** The widget's empty state was tapped. */
        @JvmField
        val emptyStateClicked: PublishSubject<Any> = PublishSubject.create()
    }
}
