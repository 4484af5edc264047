// Stand-in for the online leaderboard and sign-in service.
package com.example.leaderboard;

import java.util.ArrayList;
import java.util.Comparator;

/** Stand-in for the online leaderboard and sign-in service: one account and all scores, in memory. */
public class Leaderboard {
	/** A score on the board; position 1 is the best. */
	public static class Entry {
		public int id, position, score;
		public String name;
	}

	private final ArrayList<Entry> entries = new ArrayList<Entry>();
	private String account;
	private boolean signedIn;

	/** Creates the account and signs it in. */
	public void signUp(String name) {
		account = name;
		signedIn = true;
	}

	public boolean isSignedUp() {
		return account != null;
	}

	/** Signs the account in, if there is one. */
	public void signIn() {
		signedIn = isSignedUp();
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	/** Stores the score under entry id, or as a new entry when there is none; answers the entry's id. */
	public synchronized int submit(int id, String name, int score) {
		Entry entry = find(id);
		if (entry == null) {
			entry = new Entry();
			entry.id = entries.size() + 1;
			entries.add(entry);
		}
		entry.name = name;
		entry.score = score;
		entries.sort(new Comparator<Entry>() {
			@Override
			public int compare(Entry a, Entry b) {
				return Integer.compare(b.score, a.score);
			}
		});
		for (int i = 0; i < entries.size(); i++) {
			entries.get(i).position = i + 1;
		}
		return entry.id;
	}

	/** All scores, best first. */
	public synchronized ArrayList<Integer> scores() {
		ArrayList<Integer> scores = new ArrayList<Integer>();
		for (Entry e : entries) {
			scores.add(e.score);
		}
		return scores;
	}

	/** The best n entries. */
	public synchronized ArrayList<Entry> top(int n) {
		return new ArrayList<Entry>(entries.subList(0, Math.min(n, entries.size())));
	}

	/** n entries with entry id among them, or the best n when there is no such entry. */
	public synchronized ArrayList<Entry> around(int id, int n) {
		Entry entry = find(id);
		int from = entry == null ? 0 : Math.max(0, Math.min(entry.position - 1 - n / 2, entries.size() - n));
		return new ArrayList<Entry>(entries.subList(from, Math.min(from + n, entries.size())));
	}

	private Entry find(int id) {
		for (Entry e : entries) {
			if (e.id == id) {
				return e;
			}
		}
		return null;
	}
}
