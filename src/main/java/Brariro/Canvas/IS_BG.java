package Brariro.Canvas;

public interface IS_BG
{
	/* constants */
	short value = 1;
}
