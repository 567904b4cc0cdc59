/*
 * Tracks whether every item in a fixed list of IContent has reached at least a given ReadyState,
 * and tells a listener, identified by a key, when that becomes true (show) or stops being true
 * (hide). It registers itself as the ready-to-display handler on each item's lifecycle delegate.
 * Each dispatch moves that item between a pending set and a ready set by comparing ReadyState
 * ordinals, and updateContentShown notifies only when the shown flag changes. Dispatches from
 * other threads are reposted to the UI thread, so the sets and flag are only changed there.
 * setEnabled either unregisters and clears the sets or re-registers and recomputes them.
 */
package br.com.normerio.revmhbrasilnoandroid3.content;

import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.overlays.IOverlayView;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContentReadyHandler implements Signal.Handler<IContent> {

    public interface ContentReadyListener {
        public void onShowContent(Object key);
        public void onHideContent(Object key);
    }

    private final Object _key;
    private final ContentReadyListener _listener;
    private final List<IContent> _contentList;
    private final IContentLifecycle.ReadyState _readyState;
    /**
     * States compare by enum declaration order, so any state declared at or after _readyState
     * counts as ready.
     */
    private final int _readyStateOrdinal;
    private final ThreadUtils _threadUtils;

    /**
     * While enabled, each listed item sits in exactly one of these two sets; only an empty pending
     * set allows content to be shown.
     */
    private final Set<IContent> _pendingContent = new HashSet<IContent>();
    private final Set<IContent> _readyContent = new HashSet<IContent>();
    private boolean _enabled = true;
    private boolean _contentShown = false;

    public ContentReadyHandler(final Object key,
                               final List<IContent> contentList,
                               final ContentReadyListener listener,
                               final IContentLifecycle.ReadyState readyState,
                               final ThreadUtils threadUtils) {
        _threadUtils = threadUtils;
        _key = key;
        _listener = listener;
        _contentList = contentList;
        _readyState = readyState;
        _readyStateOrdinal = readyState.ordinal();

        for (IContent content : contentList) {
            // Example: if _readyState has ordinal 2, an item currently at ordinal 3 goes to ready
            // and one at ordinal 1 goes to pending.
            if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
                _readyContent.add(content);

            } else {
                _pendingContent.add(content);
            }

            content.getLifecycleDelegate().addReadyToDisplayHandler(this);
        }

        // If the list is empty or every item is already ready, onShowContent fires before the
        // constructor returns.
        updateContentShown();
    }

    public void setEnabled(final boolean enabled) {
        // Repeating the current value does nothing, which prevents registering this handler twice
        // on a delegate.
        if (_enabled != enabled) {

            _enabled = enabled;
            for (IContent content : _contentList) {
                if (_enabled) {
                    if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
                        _readyContent.add(content);
                        _pendingContent.remove(content);

                    } else {
                        _pendingContent.add(content);
                        _readyContent.remove(content);
                    }

                    content.getLifecycleDelegate().addReadyToDisplayHandler(this);
                } else {
                    content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
                    // While disabled both sets stay empty, but _contentShown is kept and no hide
                    // is sent. After re-enabling, the listener is therefore told only if the
                    // recomputed state differs from the last notice.
                    _pendingContent.clear();
                    _readyContent.clear();
                }
            }

            if (_enabled) {
                updateContentShown();
            }
        }
    }

    @Override
    public void onDispatch(final IContent data) {
        // The enabled check runs later on the UI thread, so a dispatch queued before
        // setEnabled(false) is dropped when it runs.
        if (!_threadUtils.isMainThread()) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDispatch(data);
                }
            });

        } else if (_enabled) {
            IContentLifecycle.ReadyState nextReadyState = data.getLifecycleDelegate().getReadyState();

            if (nextReadyState.ordinal() >= _readyStateOrdinal) {
                _readyContent.add(data);
                _pendingContent.remove(data);

            } else {
                _pendingContent.add(data);
                _readyContent.remove(data);
            }

            DpsLog.v(DpsLogCategory.FOLIO_VIEW,
                     "ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s",
                     _key,
                     nextReadyState,
                     _readyState,
                     _pendingContent.size(),
                     _readyContent.size(),
                     data.getClass().getSimpleName(),
                     (data instanceof IOverlayView) ? ((IOverlayView) data).getData().id : null);

            updateContentShown();
        }
    }

    /**
     * Notifies only on transitions: when pending drops from one item to none, show fires once;
     * further dispatches that keep pending empty do nothing, and one item falling below the
     * threshold fires hide once.
     */
    private void updateContentShown() {
        if (_pendingContent.isEmpty()) {
            if (!_contentShown) {
                _contentShown = true;
                _listener.onShowContent(_key);
            }

        } else {
            if (_contentShown) {
                _contentShown = false;
                _listener.onHideContent(_key);
            }
        }
    }
}
