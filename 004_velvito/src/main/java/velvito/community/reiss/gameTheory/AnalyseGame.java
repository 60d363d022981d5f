/*
 * Static analysis routines for two-player games in normal form, where u[p][i][j] is player p's
 * payoff when player 0 picks row i and player 1 picks column j. The solution routines return
 * boolean marks per cell or per strategy. typeOfGame packs the Pareto and Nash cell marks into int
 * bit flags with transformToFlag and classifies the game by how the two sets overlap. Ordinal
 * comparison first ranks each player's payoffs with constructOrdinalGame, so games with the same
 * preference orderings count as equal.
 */
package velvito.community.reiss.gameTheory;

public class AnalyseGame {

    /**
     * All members are static, so no instances are made.
     */
    private AnalyseGame (){}

    /**
     * Both games are ranked per player first, so one player's payoffs {1,5,2,9} and {10,50,20,90}
     * both become {0,2,1,3} and compare equal.
     */
    public static boolean compareOrdinal(double[][][] u, double[][][] v) throws NumberFormatException {
        boolean equal = true;
        double UU[][][] = constructOrdinalGame(u);
        double VV[][][] = constructOrdinalGame(v);
        for (int i=0; i<UU.length; i++) // 2 player
            for (int j=0; j<UU[0].length; j++)
                for (int k=0; k<UU[0][0].length; k++)
                    if (UU[i][j][k] != VV[i][j][k])
                        equal = false;
        return equal;
    }

    /**
     * Uses exact double equality on the raw payoffs, and the loop keeps running after a mismatch.
     */
    public static boolean compareKardinal(double[][][] u, double[][][] v) throws NumberFormatException {
        boolean equal = true;
        for (int i=0; i<u.length; i++) // 2 player
            for (int j=0; j<u[0].length; j++)
                for (int k=0; k<u[0][0].length; k++)
                    if (u[i][j][k] != v[i][j][k])
                        equal = false;
        return equal;
    }

    static double[][][] constructOrdinalGame(double[][][] U)  {
        double[][][] UU = new double[U.length][U[0].length][U[0][0].length];
        double[] A = new double[U[0].length*U[0][0].length];
        double[] AA;
        int I;
        // The loop ranks player 0 and player 1 separately. Each matrix is flattened row by row
        // into A, ranked, and written back in the same order, so cell (j,k) keeps its position.
        for (int i=0; i<2; i++) {
            I=0;
            for (int j=0; j<U[0].length; j++)
                for (int k=0; k<U[0][0].length; k++)
                    A[I++] = U[i][j][k];
            AA = constructOrdinal(A);
            I=0;
            for (int j=0; j<U[0].length; j++)
                for (int k=0; k<U[0][0].length; k++)
                    UU[i][j][k] = AA[I++];
        }
        return UU;
    }

    // replaces every value by its rank among the distinct values (0 = smallest)
    static double[] constructOrdinal(double[] A)  {
        int I;
        int Alength = A.length;
        double AA[] = new double[Alength];
        double Min;
        double Comp= -1.0e30;
        int nrAA=0;
        I = 0;
        // Each pass finds the smallest value strictly above Comp, which is the previous pass's
        // value, and gives every entry equal to it the rank I. nrAA counts the entries ranked so
        // far. For {3,1,3,2}, the passes pick 1, then 2, then both 3s, giving {2,0,2,1}; an empty
        // array returns at once.
        while (nrAA<Alength){
            Min= 1.0e30;
            for (int i=0; i<Alength; i++)
                if (A[i]<Min && A[i]>Comp)  Min= A[i];
            for (int i=0; i<Alength; i++)
                if (A[i]==Min)
                    {AA[i]= I; nrAA++;}
            Comp = Min;
            I++;
        }
        return AA;
    }

    // classifies the game by comparing Pareto optima with Nash equilibria;
    // returns 0, 1, 2, 3 or -1 if none of these types applies
    public static int typeOfGame(double[][][] u) {
        int nrEQ, pO_flag, nE_flag, nrPO;
        try { pO_flag = transformToFlag(paretoOptima(u));
              nE_flag = transformToFlag(nashEquilibria(u));
              // Cells are numbered row by row, so in a 2x2 game bits 0 to 3 are (0,0), (0,1),
              // (1,0) and (1,1); summing them counts the equilibria and the Pareto optima.
              nrEQ = (( nE_flag >>0)&1) + (( nE_flag >>1)&1) + (( nE_flag >>2)&1) + (( nE_flag >>3)&1);
              nrPO = (( pO_flag >>0)&1) + (( pO_flag >>1)&1) + (( pO_flag >>2)&1) + (( pO_flag >>3)&1);
	} catch (NumberFormatException exc){
                  throw exc;
        }
        switch (nrEQ)
	{  case 0: return (0);
	   case 1: if (pO_flag==nE_flag)
	               return (1);  // alignes
		   // Here the single equilibrium is exactly the one cell that is not Pareto optimal: an
		   // equilibrium at (1,1) with the other three cells optimal gives nE_flag 8 and pO_flag
		   // 7, and ~7 & 15 = 8.
		   if ((~pO_flag&15)==nE_flag)
		       return (3);  // dilemma
		   break;
	   // Two equilibria give type 2 only when they are exactly the Pareto optimal cells.
	   case 2: if (pO_flag==nE_flag)
		       return (2);  // anti-dilemma
		   return (-1);
        }
	return(-1);
    }

    public static boolean[][] paretoOptima(double[][][] u) {
        int nrStrat0 = u[0].length;
        int nrStrat1 = u[0][0].length;
        boolean[][] nE= new boolean[nrStrat0][nrStrat1]; 
        for (int i=0; i<nrStrat0; i++)
            for (int j=0; j<nrStrat1; j++) nE[i][j]=true;
        // A cell loses its mark when another cell gives one player more and the other at least as
        // much. Cells with identical payoff pairs do not remove each other.
        for (int i=0; i<nrStrat0; i++)
            for (int j=0; j<nrStrat1; j++)
                for (int k=0; k<nrStrat0; k++)
                    for (int l=0; l<nrStrat1; l++) 
                        if ((i!=k || j!=l) && 
                            ((u[0][i][j]<u[0][k][l] && u[1][i][j]<=u[1][k][l] )||
                             (u[0][i][j]<=u[0][k][l] && u[1][i][j]<u[1][k][l] )
                            )) nE[i][j]=false;
        return nE;
    }

    public static int transformToFlag(boolean[][] b) {
        int nE = 0, nr=0;
        for (int i=0; i<b.length; i++)
            for (int j=0; j<b[i].length; j++){
                // In a 2x2 game, marks at (0,1) and (1,0) give 2+4 = 6.
                if (b[i][j]) nE+= (1<<nr);
                nr++;
            }
        return nE;
    }

    public static boolean[][] nashEquilibria(double[][][] u) {
        int nrStrat0 = u[0].length;
        int nrStrat1 = u[0][0].length;
        boolean[][] nE= new boolean[nrStrat0][nrStrat1]; //all FALSE
        double[] maxima0 = new double[nrStrat1];
        double[] maxima1 = new double[nrStrat0];
        for (int i=0; i<nrStrat1; i++) {  // optimize 0 over index 0 for every 1 (column)
            maxima0[i]= u[0][0][i];
            for (int j=1; j<nrStrat0; j++)
                if ( (u[0][j][i] > maxima0[i]) ) maxima0[i]= u[0][j][i];}
        for (int i=0; i<nrStrat0; i++) { // optimize 1 over index 1 for every 0 (row)
            maxima1[i]= u[1][i][0];
            for (int j=1; j<nrStrat1; j++)
                if ( (u[1][i][j] > maxima1[i]) ) maxima1[i]= u[1][i][j];}
        // A cell is marked when both payoffs reach their column or row maxima. Ties can therefore
        // mark several cells, and a game with no pure equilibrium returns all false.
        for (int i=0; i<nrStrat0; i++)
            for (int j=0; j<nrStrat1; j++)
                if ((u[0][i][j] == maxima0[j]) && (u[1][i][j] == maxima1[i]) )
                    nE[i][j]= true;
        return nE;
    }


    public static boolean[][] maximinStrategies(double[][][] u) {
        int nrStrat0 = u[0].length;
        int nrStrat1 = u[0][0].length;
        // Row 0 marks player 0's strategies and row 1 marks player 1's, so the two rows can differ
        // in length.
        boolean[][] nE= new boolean[2][]; //all FALSE
        nE[0]= new boolean[nrStrat0]; //all FALSE
        nE[1]= new boolean[nrStrat1]; //all FALSE
        double[] minima0 = new double[nrStrat0];
        double[] minima1 = new double[nrStrat1];
        double maximin0 = Double.NEGATIVE_INFINITY;
        for (int i=0; i<nrStrat0; i++) {
            minima0[i]= u[0][i][0];
            for (int j=1; j<nrStrat1; j++)
                if ( (u[0][i][j] < minima0[i]) ) minima0[i]= u[0][i][j];
            if (maximin0 < minima0[i]) maximin0= minima0[i];}
        double maximin1 = Double.NEGATIVE_INFINITY;
        for (int i=0; i<nrStrat1; i++) {
            minima1[i]= u[1][0][i];
            for (int j=1; j<nrStrat0; j++)
                if ( (u[1][j][i] < minima1[i]) ) minima1[i]= u[1][j][i];
            if (maximin1 < minima1[i]) maximin1= minima1[i];}
        // With row minima {1,3,3}, maximin0 is 3 and rows 1 and 2 are both marked.
        for (int i=0; i<nrStrat0; i++) if (minima0[i] == maximin0) nE[0][i]= true;
        for (int i=0; i<nrStrat1; i++) if (minima1[i] == maximin1) nE[1][i]= true;
        return nE;
    }

    public static boolean[][] dominantStrategies(double u[][][]) { 
        boolean[][] nE= new boolean[2][]; 
        nE[0]= new boolean[u[0].length]; 
        nE[1]= new boolean[u[0][0].length]; 
        for (int i=0; i<u[0].length; i++) nE[0][i]=true;
        for (int i=0; i<u[0][0].length; i++) nE[1][i]=true;
        int dS = 15;
        int I= 0; // player 0
        // Strategy j stays marked only if it pays at least as much as every other strategy k in
        // every opponent column; break stops at the first column where k pays more.
        for (int j=0; j<u[0].length; j++) //
            for (int k=0; k<u[0].length; k++) {
                if (j==k) continue;
                for (int l=0; l<u[0][0].length; l++)
                    if (u[I][j][l] < u[I][k][l])
                        {dS &= 15-(1<<(2*I+j)); nE[I][j] = false; break;}
            }
        I= 1; //play 1
        for (int j=0; j<u[0][0].length; j++) //
            for (int k=0; k<u[0][0].length; k++) {
                if (j==k) continue;
                for (int l=0; l<u[0].length; l++)
                    if (u[I][l][j] < u[I][l][k])
                        {dS &= 15-(1<<(2*I+j)); nE[I][j] = false; break;}
            }
        return nE;
    }


}
