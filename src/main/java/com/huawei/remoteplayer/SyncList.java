/*
 * A LinkedList in which nearly every method runs its LinkedList counterpart inside a synchronized
 * block on mutex, which is the list itself. Single calls from different threads therefore do not
 * interleave, and outside code can lock the list to group several steps. Iterators are created
 * under the lock but traversed without it, and the two listIterator methods take no lock at all.
 * subList returns a detached copy made by copyRange rather than a view.
 */
package com.huawei.remoteplayer;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class SyncList<E> extends LinkedList<E> {

	private static final long serialVersionUID = 2460630170073434229L;
	/**
	 * Set to this, so synchronized(list) in calling code excludes every locked method here.
	 */
	final Object mutex;

	public SyncList() {
		mutex = this;
	}

	/**
	 * Copies the elements from start inclusive to end exclusive while holding the lock; for [a, b,
	 * c], copyRange(1, 3) gives a new list [b, c]. Bounds follow LinkedList.subList, so an invalid
	 * range throws IndexOutOfBoundsException.
	 */
	public LinkedList<E> copyRange(int start, int end) {
		synchronized (mutex) {
			return new LinkedList<E>(super.subList(start, end));
		}
	}

	@Override
	public boolean add(E object) {
		synchronized (mutex) {
			return super.add(object);
		}
	}

	@Override
	public boolean addAll(int location, Collection<? extends E> collection) {
		synchronized (mutex) {
			return super.addAll(location, collection);
		}
	}

	@Override
	public void addFirst(E object) {
		synchronized (mutex) {
			super.addFirst(object);
		}
	}

	@Override
	public void addLast(E object) {
		synchronized (mutex) {
			super.addLast(object);
		}
	}

	@Override
	public void clear() {
		synchronized (mutex) {
			super.clear();
		}
	}

	@Override
	public Object clone() {
		synchronized (mutex) {
			return super.clone();
		}
	}

	@Override
	public boolean contains(Object object) {
		synchronized (mutex) {
			return super.contains(object);
		}
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		synchronized (mutex) {
			return super.containsAll(collection);
		}
	}

	@Override
	public Iterator<E> descendingIterator() {
		synchronized (mutex) {
			return super.descendingIterator();
		}
	}

	@Override
	public E element() {
		synchronized (mutex) {
			return super.element();
		}
	}

	@Override
	public boolean equals(Object object) {
		// The identity check returns true without taking the lock.
		if (this == object) {
			return true;
		}
		synchronized (mutex) {
			return super.equals(object);
		}
	}

	@Override
	public E get(int location) {
		synchronized (mutex) {
			return super.get(location);
		}
	}

	@Override
	public E getFirst() {
		synchronized (mutex) {
			return super.getFirst();
		}
	}

	@Override
	public E getLast() {
		synchronized (mutex) {
			return super.getLast();
		}
	}

	@Override
	public int hashCode() {
		synchronized (mutex) {
			return super.hashCode();
		}
	}

	@Override
	public int indexOf(Object object) {
		synchronized (mutex) {
			return super.indexOf(object);
		}
	}

	@Override
	public boolean isEmpty() {
		synchronized (mutex) {
			return super.isEmpty();
		}
	}

	/**
	 * The lock is held only while the iterator is created; each later next or remove runs
	 * unlocked. A caller walking the list while other threads change it has to hold the list's own
	 * lock around the whole loop.
	 */
	@Override
	public Iterator<E> iterator() {
		synchronized (mutex) {
			return super.iterator();
		}
	}

	@Override
	public int lastIndexOf(Object object) {
		synchronized (mutex) {
			return super.lastIndexOf(object);
		}
	}

	/**
	 * Takes no lock, unlike iterator, so both creating and using this iterator run unsynchronized.
	 */
	@Override
	public ListIterator<E> listIterator() {
		return super.listIterator();
	}

	@Override
	public boolean offer(E object) {
		synchronized (mutex) {
			return super.offer(object);
		}
	}

	@Override
	public boolean offerFirst(E object) {
		synchronized (mutex) {
			return super.offerFirst(object);
		}
	}

	@Override
	public boolean offerLast(E object) {
		synchronized (mutex) {
			return super.offerLast(object);
		}
	}

	@Override
	public E peek() {
		synchronized (mutex) {
			return super.peek();
		}
	}

	@Override
	public E peekFirst() {
		synchronized (mutex) {
			return super.peekFirst();
		}
	}

	@Override
	public E peekLast() {
		synchronized (mutex) {
			return super.peekLast();
		}
	}

	@Override
	public E poll() {
		synchronized (mutex) {
			return super.poll();
		}
	}

	@Override
	public E pollFirst() {
		synchronized (mutex) {
			return super.pollFirst();
		}
	}

	@Override
	public E pollLast() {
		synchronized (mutex) {
			return super.pollLast();
		}
	}

	@Override
	public E pop() {
		synchronized (mutex) {
			return super.pop();
		}
	}

	@Override
	public void push(E object) {
		synchronized (mutex) {
			super.push(object);
		}
	}

	@Override
	public E remove() {
		synchronized (mutex) {
			return super.remove();
		}
	}

	@Override
	public E remove(int location) {
		synchronized (mutex) {
			return super.remove(location);
		}
	}

	@Override
	public boolean remove(Object object) {
		synchronized (mutex) {
			return super.remove(object);
		}
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		synchronized (mutex) {
			return super.removeAll(collection);
		}
	}

	@Override
	public E removeFirst() {
		synchronized (mutex) {
			return super.removeFirst();
		}
	}

	@Override
	public boolean removeFirstOccurrence(Object object) {
		synchronized (mutex) {
			return super.removeFirstOccurrence(object);
		}
	}

	@Override
	public E removeLast() {
		synchronized (mutex) {
			return super.removeLast();
		}
	}

	@Override
	public boolean removeLastOccurrence(Object object) {
		synchronized (mutex) {
			return super.removeLastOccurrence(object);
		}
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		synchronized (mutex) {
			return super.retainAll(collection);
		}
	}

	@Override
	public E set(int location, E object) {
		synchronized (mutex) {
			return super.set(location, object);
		}
	}

	@Override
	public int size() {
		synchronized (mutex) {
			return super.size();
		}
	}

	@Override
	public List subList(int start, int end) {
		return copyRange(start, end);
	}

	@Override
	public Object[] toArray() {
		synchronized (mutex) {
			return super.toArray();
		}
	}

	@Override
	public String toString() {
		synchronized (mutex) {
			return super.toString();
		}
	}

	@Override
	public <T> T[] toArray(T[] contents) {
		synchronized (mutex) {
			return super.toArray(contents);
		}
	}

	@Override
	public ListIterator<E> listIterator(int location) {
		return super.listIterator(location);
	}

	@Override
	public void add(int location, E object) {
		synchronized (mutex) {
			super.add(location, object);
		}
	}

	@Override
	public boolean addAll(Collection<? extends E> collection) {
		synchronized (mutex) {
			return super.addAll(collection);
		}
	}
}
