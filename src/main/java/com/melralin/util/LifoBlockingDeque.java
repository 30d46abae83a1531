/*
 * Blocking deque whose insert methods push at the head. Because the inherited take and poll remove
 * from the head, the newest element comes out first, giving last-in-first-out order.
 */
package com.melralin.util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

final class LifoBlockingDeque<E> extends LinkedBlockingDeque<E>
{
	@Override
	public final boolean offer(final E e)
	{
		return super.offerFirst(e);
	}

	@Override
	public boolean offer(final E e, final long timeout, final TimeUnit unit) throws InterruptedException
	{
		return super.offerFirst(e, timeout, unit);
	}

	@Override
	public final boolean add(final E e)
	{
		return super.offerFirst(e);
	}

	@Override
	public final void put(final E e) throws InterruptedException
	{
		super.putFirst(e);
	}
}
