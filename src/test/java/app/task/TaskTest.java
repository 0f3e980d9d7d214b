/*
 * Exercises the task library and ExpiringCache. A completed task is transformed on a worker
 * thread, chained onto a still-pending task, passed through a throwing step and a finally hook,
 * and waited on with and without timeouts. Where work finishes on another thread, the tests poll
 * with TestSupport.waitFor. They also reach into the task's lock and the thread-local executor to
 * check blocking and recovery.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welvinia.channelapp.TestSupport;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

	@Test
	public void transformAsyncRunsOnAWorkerAndChainWaitsForThePendingInnerTask() throws Exception {
		// Thread identities are recorded so the test can show that transformAsync's function ran
		// off the calling thread while chain's function ran on it.
		Thread main = Thread.currentThread();
		Thread[] threads = new Thread[2];
		Task<String> inner = new Task<>();
		ListenableTask<String> result = Task.completedWith(1)
				.transformAsync(value -> {
					threads[0] = Thread.currentThread();
					return value + 1;
				})
				.chain(value -> {
					threads[1] = Thread.currentThread();
					// Returning a view of the unset inner task means the chained result cannot
					// finish until inner.setResult runs; the worker turns 1 into 2, and "x" plus 2
					// gives "x2".
					return inner.futureView.transform(text -> text + value);
				});
		TestSupport.waitFor(() -> threads[1] != null);
		assertNotSame(main, threads[0]);
		assertSame(main, threads[1]);
		assertFalse(result.isDone());
		inner.setResult("x");
		assertEquals("x2", result.get());
	}

	@Test
	public void failuresPassThroughTransformAsyncAndFinallyRun() throws Exception {
		boolean[] ran = new boolean[1];
		ListenableTask<Object> result = Task.completedWith("a")
				.transformAsync(value -> {
					throw new IOException("offline");
				})
				.finallyRun(() -> ran[0] = true);
		TestSupport.waitFor(result::isDone);
		assertTrue(ran[0]);
		try {
			result.get();
			fail();
		} catch (ExecutionException e) {
			assertEquals("offline", e.getCause().getMessage());
		}
	}

	@Test
	public void aThrowingCallbackLeavesTheThreadsExecutorRunningLaterCallbacks() throws Exception {
		try {
			// After a callback throws on this thread's executor, the later transform must still
			// complete at once, as isDone is true without waiting.
			Task.LOCAL_EXECUTOR.get().execute(() -> {
				throw new IllegalStateException("This future is already committed");
			});
		} catch (IllegalStateException ignored) {
		}
		ListenableTask<Integer> next = Task.completedWith(1).transform(value -> value + 1);
		assertTrue(next.isDone());
		assertEquals(Integer.valueOf(2), next.get());
	}

	@Test
	public void getWaitsOutWakeupsAndTimesOutBelowAMillisecond() throws Exception {
		Task<String> task = new Task<>();
		FutureTask<String> waiting = new FutureTask<>(task::get);
		FutureTask<String> timed = new FutureTask<>(() -> task.get(10, TimeUnit.SECONDS));
		Thread first = new Thread(waiting);
		Thread second = new Thread(timed);
		first.start();
		second.start();
		// Both getters must already be parked on the task's lock before the bare notifyAll;
		// otherwise the wakeup would test nothing.
		TestSupport.waitFor(() -> first.getState() == Thread.State.WAITING && second.getState() == Thread.State.TIMED_WAITING);
		synchronized (task.lock) {
			task.lock.notifyAll();
		}
		// After a wakeup with no result set, neither getter may return.
		Thread.sleep(200);
		assertFalse(waiting.isDone());
		assertFalse(timed.isDone());
		// A 100-microsecond limit is below one millisecond, yet it must still end in a
		// TimeoutException within the five seconds the test allows.
		FutureTask<String> brief = new FutureTask<>(() -> task.get(100, TimeUnit.MICROSECONDS));
		new Thread(brief).start();
		try {
			brief.get(5, TimeUnit.SECONDS);
			fail();
		} catch (ExecutionException e) {
			assertTrue(e.getCause() instanceof TimeoutException);
		}
		task.setResult("x");
		assertEquals("x", waiting.get(5, TimeUnit.SECONDS));
		assertEquals("x", timed.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void aLoadWithoutATaskStaysCachedAsNull() throws Exception {
		// The loader gives a Timed with a null task and maximum expiry; both apply calls must
		// yield a task whose value is null.
		ExpiringCache<String, String> cache = new ExpiringCache<>(key -> new ExpiringCache.Timed<>(null, Long.MAX_VALUE));
		assertNull(cache.apply("token").get());
		assertNull(cache.apply("token").get());
	}
}
