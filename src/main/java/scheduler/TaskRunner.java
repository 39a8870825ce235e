/*
 * Timer body that, on each tick, bumps the manager's tickCount and runs every due task while
 * holding that task's lock. One-shot tasks run once and are then removed from the queue; repeating
 * tasks stay and become due again intervalMillis after their action ends, e.g. an action ending at
 * t=0 with interval 2500 next runs at the first tick at or after t=2500.
 */
package scheduler;

import java.util.TimerTask;

public class TaskRunner extends TimerTask {
    public final TaskManager manager;

    public TaskRunner(TaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.tickCount += 1;

        for (TaskManager.Task task : manager.tasks) {

            synchronized (task) {
                long now = System.currentTimeMillis();

                boolean canExecuteOnce = (task.type == 0 && task.runCount < 1 && now >= task.nextRunTime);
                boolean canExecuteRepeating = (task.type == 1 && now >= task.nextRunTime);

                boolean canRun = canExecuteOnce || canExecuteRepeating;

                if (canRun) {
                    Runnable action = task.action;
                    if (action != null) {
                        task.running = true;
                        task.runCount += 1;

                        try {
                            // Exceptions from an action are caught here so they never escape run,
                            // which would end the shared Timer thread.
                            action.run();

                        } catch (Exception e) {
                        }

                        task.nextRunTime = System.currentTimeMillis() + task.intervalMillis;
                        task.running = false;
                    }
                }
            }

            // Do we need remove task
            boolean isOnceFinished = (task.type == 0 && task.runCount > 0);

            boolean canRemove = isOnceFinished;
            if (canRemove) {
                manager.tasks.remove(task);
            }
        }
    }
}
