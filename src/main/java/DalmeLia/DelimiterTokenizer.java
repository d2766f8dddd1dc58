/*
 * Splits a string into tokens at any character of a delimiter set and also serves as an
 * Enumeration. Runs of delimiters are skipped by default. With skipDelimiters off, each single
 * delimiter ends a token, so empty tokens appear, and with handleQuotes on, quoted spans may
 * contain delimiters. hasMoreTokens caches where the next token starts, and scanToken reuses that
 * position.
 */
package DalmeLia;

import java.util.Enumeration;

class DelimiterTokenizer implements Enumeration
{
	private String input;

	private int position;
	private int peekedIndex;

	private boolean handleQuotes;
	private boolean returnDelims;
	private boolean skipDelimiters = true;
	private boolean skipPeek;

	private int length;
	/**
	 * Largest delimiter character; any character above it is rejected without searching the
	 * delimiter string.
	 */
	private char maxDelimiterChar;

	private String delimiters;

	public void setSkipDelimiters(boolean value)
	{
		skipDelimiters = value;
	}

	DelimiterTokenizer()
	{
		reset();
	}

	public void reset()
	{
		input = "";
		position = 0;
		peekedIndex = -1;
		skipPeek = false;
		length = 0;
		delimiters = " \t\n\r\f";
		returnDelims = false;
		skipDelimiters = true;
		handleQuotes = false;
	}

	/**
	 * Keeps the skipDelimiters and handleQuotes settings but clears returnDelims.
	 */
	public void setInput(String input, String delimiters)
	{
		position = 0;
		peekedIndex = -1;
		skipPeek = false;

		this.input = input;
		length = this.input.length();
		this.delimiters = delimiters;
		this.returnDelims= false;

		computeMaxDelimiter();
	}

	public String nextToken()
	{
		return scanToken();
	}

	private void computeMaxDelimiter()
	{
		if(delimiters == null)
		{
			maxDelimiterChar = 0;
			return;
		}

		char max = 0;

		for(int i = 0; i < delimiters.length(); i++)
		{
			char c = delimiters.charAt(i);
			if(max < c)
				max = c;
		}

		maxDelimiterChar = max;
	}

	DelimiterTokenizer(String input, String delimiters, boolean returnDelims)
	{
		position = 0;
		peekedIndex = -1;
		skipPeek= false;

		this.input = input;
		length = input.length();
		this.delimiters = delimiters;
		this.returnDelims = returnDelims;

		computeMaxDelimiter();

		skipDelimiters = true;
		handleQuotes = false;
	}

	DelimiterTokenizer(String input, String delimiters)
	{
		this(input, delimiters, false);
	}

	private int skipDelimitersFrom(int index)
	{
		if(delimiters == null)
			delimiters = "";

		int rec = index;
		if(!skipDelimiters)
			return rec;

		// With returnDelims set, no delimiter is skipped, so delimiters come back as tokens.
		for(; !returnDelims && rec < length; rec++)
		{
			char ch = input.charAt(rec);
			if(ch > maxDelimiterChar || delimiters.indexOf(ch) < 0)
				break;
		}

		return rec;
	}

	private int skipQuoted(int index)
	{
		char quote = input.charAt(index);
		int rec = index + 1;

		for(; rec < length; rec++)
		{
			char ch = input.charAt(rec);
			// A backslash escapes the next character; an unterminated quote runs to the end of the
			// input.
			if(ch == '\\')
				rec++;
			else
				if(ch == quote)
					return rec;
		}

		return Math.min(rec, length);
	}

	private int scanTokenEnd(int index)
	{
		int rec = index;
		for(; rec < length; rec++)
		{
			char c = input.charAt(rec);
			if(handleQuotes && (c == '"' || c == '\''))
			{
				rec = skipQuoted(rec);
				if(rec >= length)
					break;
			}

			if(c <= maxDelimiterChar && delimiters.indexOf(c) >= 0)
				break;
		}

		// When returnDelims is set and the scan starts on a delimiter, that single delimiter
		// becomes the token.
		if(returnDelims && index == rec)
		{
			char ch = input.charAt(rec);
			if(ch <= maxDelimiterChar && delimiters.indexOf(ch) >= 0)
				rec++;
		}

		return rec;
	}

	public boolean hasMoreTokens()
	{
		peekedIndex = skipDelimitersFrom(position);
		return peekedIndex < length;
	}

	public String scanToken()
	{
		// Reuses the start found by hasMoreTokens unless none is cached.
		position = (peekedIndex < 0) || skipPeek ? skipDelimitersFrom(position) : peekedIndex;

		skipPeek = false;
		peekedIndex = -1;

		// Returns an empty string, not null, once the input is used up.
		if(position >= length)
			return "";

		int rec = position;
		position = scanTokenEnd(position);

		if(skipDelimiters)
			return input.substring(rec, position);

		// Steps over the one delimiter that ended the token; for example, "a,,b" with "," yields
		// "a", "", "b".
		position++;
		return input.substring(rec, position - 1);
	}

	@Override
	public boolean hasMoreElements()
	{
		return hasMoreTokens();
	}

	@Override
	public Object nextElement()
	{
		return nextToken();
	}

	public void setHandleQuotes(boolean handleQuotes)
	{
		this.handleQuotes = handleQuotes;
	}
}
