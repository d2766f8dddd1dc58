/*
 * Sets up a BaseBuffer between the given input and output, with kind 6 and capacity 2048.
 */
package DalmeLia;

public class BufferedPipe extends BaseBuffer
{
	public BufferedPipe(Object input, Object output)
	{
		super(input, output, 6);
		setCapacity(2048);
	}
}
