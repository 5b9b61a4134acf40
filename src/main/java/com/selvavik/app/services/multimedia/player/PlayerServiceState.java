/*
 * Immutable snapshot of a media player's lifecycle, built only through static factories that each
 * set one fixed combination of five flags and an optional error message. The query methods read
 * those flags back, and isInitialized() and isPaused() are derived from several flags rather than
 * stored. Every state after preparation, including ducked, playing, paused and done, carries
 * isPrepared true, while the initialized, preparing and error states carry it false.
 */
package com.selvavik.app.services.multimedia.player;

public class PlayerServiceState {

	private final boolean isPreparing;
	private final boolean isPrepared;
	private final boolean isDuckedOrDelayed;
	private final boolean isPlaying;
	private final boolean isDone;
	private final String errorMessage;

	public static PlayerServiceState initialized() {
		return new PlayerServiceState(false, false, false, false, false, null);
	}

	public static PlayerServiceState preparing() {
		return new PlayerServiceState(true, false, false, false, false, null);
	}

	public static PlayerServiceState prepared() {
		return new PlayerServiceState(false, true, false, false, false, null);
	}

	public static PlayerServiceState duckedOrDelayed() {
		return new PlayerServiceState(false, true, true, false, false, null);
	}

	public static PlayerServiceState playing() {
		return new PlayerServiceState(false, true, false, true, false, null);
	}

	/**
	 * Builds the same flags as prepared(), so a value from either factory answers true to
	 * isPaused() and prints as paused.
	 */
	public static PlayerServiceState paused() {
		return new PlayerServiceState(false, true, false, false, false, null);
	}

	public static PlayerServiceState done() {
		return new PlayerServiceState(false, true, false, false, true, null);
	}

	/**
	 * A null message gives the same flags as initialized(), so isFailed() is false and
	 * isInitialized() is true.
	 */
	public static PlayerServiceState error(final String errorMessage) {
		return new PlayerServiceState(false, false, false, false, false, errorMessage);
	}

	private PlayerServiceState(final boolean isPreparing,
							   final boolean isPrepared,
							   final boolean isDuckedOrDelayed,
							   final boolean isPlaying,
							   final boolean isDone,
							   final String errorMessage) {
		this.isPreparing = isPreparing;
		this.isPrepared = isPrepared;
		this.isDuckedOrDelayed = isDuckedOrDelayed;
		this.isPlaying = isPlaying;
		this.isDone = isDone;
		this.errorMessage = errorMessage;
	}

	public boolean isInitialized() {
		return !isPreparing && !isPrepared && (errorMessage == null);
	}

	public boolean isPreparing() {
		return isPreparing;
	}

	public boolean isPrepared() {
		return isPrepared;
	}

	public boolean isDuckedOrDelayed() {
		return isDuckedOrDelayed;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public boolean isPaused() {
		return isPrepared && !isDuckedOrDelayed && !isPlaying && !isDone;
	}

	public boolean isDone() {
		return isDone;
	}

	public boolean isFailed() {
		return errorMessage != null;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String toString() {
		// Checks run in a fixed order and the first match wins; for example duckedOrDelayed() has
		// isPrepared true but isPaused false, so it prints as ducked before the later branches are
		// reached.
		if (isInitialized())
			return "PlayerServiceState.isInitialized()";
		else if (isPreparing())
			return "PlayerServiceState.isPreparing()";
		else if (isDuckedOrDelayed())
			return "PlayerServiceState.isDuckedOrDelayed()";
		else if (isPlaying())
			return "PlayerServiceState.isPlaying()";
		else if (isPaused())
			return "PlayerServiceState.isPaused()";
		else if (isDone())
			return "PlayerServiceState.isDone()";
		else if (isPrepared())
			return "PlayerServiceState.isPrepared()";
		else
			return "PlayerServiceState.isFailed(" + getErrorMessage() + ")";
	}
}
