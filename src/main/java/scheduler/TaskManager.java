/*
 * Runs tasks on one shared java.util.Timer that ticks every second: schedule queues a task and
 * starts the timer on first use, and TaskRunner examines every queued task on each tick. A task is
 * one-shot (type 0) or repeating (type 1) and runs at the first tick at or after its nextRunTime.
 * hasTag reports whether any queued task carries the tag.
 */
package scheduler;

import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TaskManager {
    public static final TaskManager INSTANCE = new TaskManager();

    public final ConcurrentLinkedQueue<Task> tasks = new ConcurrentLinkedQueue();
    public Timer timer;
    public long tickCount = 0;

    public void schedule(Task task) {
        this.tasks.add(task);

        synchronized(this) {
            // The lock lets only the first caller create the timer; the task is queued beforehand,
            // so the first tick at delay 0 can already see it.
            if(this.timer == null) {
                this.timer = new Timer();
                this.timer.schedule(new TaskRunner(this), 0, 1000);
            }
        }
    }

    public boolean hasTag(String tag){

        boolean found = false;

        for (Task task : tasks){
            // A null tag matches tasks whose tag is null; otherwise equals decides.
            if (tag == null && task.tag == null || task.tag != null && task.tag.equals(tag)){
                found = true;
                break;
            }
        }

        return found;
    }

    public static class Task {
        public final int type;

        public final String tag;

        public final Runnable action;
        public final int intervalMillis;


        public boolean running = false;
        public long nextRunTime;

        public long runCount = 0;


        //执行一次（某个时刻的）任务
        public Task(String tag, int delayMillis, Runnable runnable) {
            this.type = 0;
            this.tag = tag;

            this.intervalMillis = 0;

            this.action = runnable;

            this.nextRunTime = System.currentTimeMillis() + delayMillis;

        }


        //重复执行某个任务
        public Task(String tag, int delayMillis, int intervalMillis, Runnable runnable) {
            this.type = 1;

            this.tag = tag;

            this.intervalMillis = intervalMillis;

            this.action = runnable;

            this.nextRunTime = System.currentTimeMillis() + delayMillis;
        }
    }
}
