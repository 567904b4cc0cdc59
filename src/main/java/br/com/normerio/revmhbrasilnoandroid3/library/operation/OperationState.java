package br.com.normerio.revmhbrasilnoandroid3.library.operation;

/**
 * The life of an operation: INITIALIZED until started, PAUSED while held, RUNNING, then COMPLETED,
 * FAILED or CANCELLED.
 */
public enum OperationState {
	INITIALIZED, PAUSED, RUNNING, COMPLETED, FAILED, CANCELLED
}
