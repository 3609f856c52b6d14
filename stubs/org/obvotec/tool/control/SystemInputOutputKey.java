/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

/** An (input, output) pair, ordered by input, then output. */
public class SystemInputOutputKey implements Comparable<SystemInputOutputKey> {

	private final int input;
	private final int output;

	public SystemInputOutputKey(int input, int output) {
		this.input = input;
		this.output = output;
	}

	@Override
	public int compareTo(SystemInputOutputKey o) {
		return input != o.input ? Integer.compare(input, o.input) : Integer.compare(output, o.output);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SystemInputOutputKey && compareTo((SystemInputOutputKey) o) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * input + output;
	}
}
