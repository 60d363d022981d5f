package unnamed;

/**
 * A mutable pair of float coordinates with public fields.
 */
public class Point2F
{
        public float x;
        public float y;
       
       
        /**
         * Constructs a Point2F object with x=0 and y=0.
         */
        public Point2F()
        {
        }
       
        /**
         * Constructs a Point2F object with the parameters given.
         */
        public Point2F(float x, float y)
        {
                this.x = x;
                this.y = y;
        }
}
