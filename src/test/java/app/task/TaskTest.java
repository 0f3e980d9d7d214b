package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welvinia.channelapp.TestSupport;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

	@Test
	public void transformAsyncRunsOnAWorkerAndChainWaitsForThePendingInnerTask() throws Exception {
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
}
