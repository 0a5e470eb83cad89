package nl.quarara.esp.renderer;

import java.io.PrintWriter;

/**
 * A growing text buffer the renderer writes into before it prints to the response.
 */
public class BufferImpl implements Renderer.Buffer
{
	/**
	 * Starts at 4096 characters; it grows as needed.
	 */
	private StringBuilder text = new StringBuilder(4096);

	public void append(String string)
	{
		text.append(string);
	}

	public void append(int value)
	{
		text.append(value);
	}

	public void appendln(String string)
	{
		text.append(string).append('\n');
	}

	public void appendln()
	{
		text.append('\n');
	}

	public int size()
	{
		return text.length();
	}

	/** Cuts the buffer back to <i>size</i> characters. */
	public void setSize(int size)
	{
		// A larger size pads with null characters and a negative one throws, so callers pass at
		// most size().
		text.setLength(size);
	}

	public void print(PrintWriter out)
	{
		out.print(text);
	}

	public String toString()
	{
		return text.toString();
	}
}
