/*
 * Resumption state for HomeConfigRepository.moveRadioOrPodcast, holding RadioPodcastData, a
 * repository, a section key and a flag beside label and result.
 */
package app.home;

import app.coro.Continuation;
import coroutines.ContinuationImpl;
import sections.RadioPodcastData;

public final class SectionEnabledContinuation extends ContinuationImpl {
    public boolean Z$0;
    public int label;
    public Object result;
    public final HomeConfigRepository source;
    public RadioPodcastData enableSections;
    public HomeConfigRepository disableSectionsFor;
    public String sectionKey;

    public SectionEnabledContinuation(final HomeConfigRepository source, final Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    /**
     * Saves the value, sets the top bit of label and re-enters moveRadioOrPodcast with null, null
     * and false placeholders plus this object.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.moveRadioOrPodcast(null, null, false, this);
    }
}
