package com.zennovan.audioextractor.ffmpeg;

/**
 * Callback through which a shell-run process reports its output lines, a failure to start, and its
 * final exit code.
 */
public class ShellUtils {

    public interface ShellCallback {
		/**
		 * used to process what comes out on the shell
		 * 
		 * @param shellLine
		 *            a single line of text output from the shell
		 */
		public void shellOut(String shellLine);

		public void processNotStartedCheck(boolean customAlert);

		/**
		 * Receives the process exit value once the process has finished.
		 */
		public void processComplete(int exitValue);

}
}
