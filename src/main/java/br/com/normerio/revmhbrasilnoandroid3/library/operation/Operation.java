package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.exceptions.OperationException;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;
import br.com.normerio.revmhbrasilnoandroid3.utils.ModificationKey;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor;

import com.j256.ormlite.field.DatabaseField;

import java.io.IOException;
import java.sql.SQLException;
import java.util.UUID;

/**
 * A piece of background work with a state, an owner and a work-done signal (dispatched with the
 * operation once it has completed; its throwable tells a failure). Each operation owns a ModificationKey, _key, that it
 * hands to the model mutators it calls.
 */
public abstract class Operation<T> {

	/** Thrown by start on an operation that was started before. */
	public static class DoubleStartException extends Exception {

		private static final long serialVersionUID = 1L;

		DoubleStartException(String id) {
			super("Operation " + id + " was already started");
		}
	}

	@DatabaseField(id = true)
	String _id = UUID.randomUUID().toString();
	protected final ModificationKey _key = new ModificationKey();
	private final boolean _changesState;
	private final Signal<Operation<T>> _workDoneSignal = new Signal<Operation<T>>();
	private OperationState _state = OperationState.INITIALIZED;
	private BackgroundExecutor _startExecutor;
	private Object _owner;
	private volatile Throwable _throwable;

	/**
	 * @param changesState while it runs, an operation that changes state is its owning folio's
	 *            current state-changing operation
	 */
	protected Operation(boolean changesState) {
		_changesState = changesState;
	}

	/** Called once the graph has injected the operation. */
	public void postConstruct() {
	}

	protected abstract void doWork() throws Throwable;

	public String getId() {
		return _id;
	}

	public void setOwner(Object owner) {
		_owner = owner;
	}

	public synchronized OperationState getState() {
		return _state;
	}

	public Throwable getThrowable() {
		return _throwable;
	}

	public Signal<Operation<T>> getWorkDoneSignal() {
		return _workDoneSignal;
	}

	/** Runs the work on the executor, unless the operation is paused (then resume runs it). */
	public synchronized void start(BackgroundExecutor executor) throws DoubleStartException {
		if (_startExecutor != null) {
			throw new DoubleStartException(_id);
		}
		_startExecutor = executor;
		if (_state == OperationState.INITIALIZED) {
			queue();
		}
	}

	/** Holds an operation that is not running yet. */
	public synchronized void pause() {
		if (_state == OperationState.INITIALIZED) {
			_state = OperationState.PAUSED;
		}
	}

	public synchronized void resume() {
		if (_state == OperationState.PAUSED) {
			_state = OperationState.INITIALIZED;
			if (_startExecutor != null) {
				queue();
			}
		}
	}

	/** An operation cancelled before it runs never runs; a running one completes as CANCELLED. */
	public synchronized void cancel() {
		if (_state == OperationState.INITIALIZED || _state == OperationState.PAUSED || _state == OperationState.RUNNING) {
			_state = OperationState.CANCELLED;
		}
	}

	/** A failure is terminal unless it is an I/O or database error, which a later retry may cure. */
	public boolean isFailureTerminal() {
		return !(_throwable instanceof IOException || _throwable instanceof SQLException);
	}

	private void queue() {
		_state = OperationState.RUNNING;
		if (_changesState && _owner instanceof Folio) {
			((Folio) _owner).setCurrentStateChangingOperation(_key, this);
		}
		_startExecutor.execute(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				if (getState() == OperationState.RUNNING) {
					try {
						doWork();
						success = true;
					} catch (Throwable throwable) {
						_throwable = throwable;
					}
				}
				try {
					triggerCompletion(success);
				} catch (OperationException e) {
					DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e);
				}
				_workDoneSignal.dispatch(Operation.this);
			}
		});
	}

	/** Ends the operation: COMPLETED or FAILED unless cancelled. The work-done signal follows it. */
	protected void triggerCompletion(boolean success) throws OperationException {
		synchronized (this) {
			if (_state == OperationState.COMPLETED || _state == OperationState.FAILED) {
				throw new OperationException("Operation " + _id + " already completed");
			}
			if (_state == OperationState.RUNNING) {
				_state = success ? OperationState.COMPLETED : OperationState.FAILED;
			}
		}
		if (_owner instanceof Folio && ((Folio) _owner).getCurrentStateChangingOperation() == this) {
			((Folio) _owner).setCurrentStateChangingOperation(_key, null);
		}
	}
}
